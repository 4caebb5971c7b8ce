package com.ixdevik.api.representations;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Example: reads one reading's JSON from standard input, prints its toString(), then prints it
 * written back as JSON. Run it with: echo '{"time":1,"gravity_z":-1.0}' | mvn -q test-compile exec:java
 */
public class IosDeviceMotionJsonExample {

  public static void main(String[] args) throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    // Keys missing from the input stay null and are left out again when written, so the echoed
    // JSON may hold fewer keys.
    IosDeviceMotionJson reading = mapper.readValue(System.in, IosDeviceMotionJson.class);
    System.out.println(reading);
    System.out.println(mapper.writeValueAsString(reading));
  }

}
