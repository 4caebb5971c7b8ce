/*
 * Tests for IosDeviceMotionJson that cover the builder, Jackson reading and writing, equality and
 * the magnetic-field calibration accuracy enum. full() builds one reading with every field set,
 * and FULL_JSON is the exact text that reading must serialize to. The writing and reading tests
 * use that pair from both directions, so a renamed key or reordered field fails both. Each test
 * builds its own readings, and the only state the class holds is the mapper and the constant.
 */
package com.ixdevik.api.representations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdevik.api.representations.IosDeviceMotionJson.MagneticFieldCalibrationAccuracy;

import org.junit.jupiter.api.Test;

class IosDeviceMotionJsonTest {

  private static final String FULL_JSON = "{\"time\":1,\"attitude_roll\":2.0,\"attitude_pitch\":3.0,"
      + "\"attitude_yaw\":4.0,\"rotation_rate_x\":5.0,\"rotation_rate_y\":6.0,\"rotation_rate_z\":7.0,"
      + "\"gravity_x\":8.0,\"gravity_y\":9.0,\"gravity_z\":10.0,\"user_acceleration_x\":11.0,"
      + "\"user_acceleration_y\":12.0,\"user_acceleration_z\":13.0,\"magnetic_field_x\":14.0,"
      + "\"magnetic_field_y\":15.0,\"magnetic_field_z\":16.0,"
      + "\"magnetic_field_calibration_accuracy\":\"CMMagneticFieldCalibrationAccuracyHigh\"}";

  private final ObjectMapper mapper = new ObjectMapper();

  /**
   * Each number field gets a different value from 1 to 16, so a setter or key wired to the wrong
   * field shows up as a mismatch rather than passing by coincidence.
   */
  private static IosDeviceMotionJson full() {
    return IosDeviceMotionJson.newBuilder()
        .withTime(1L)
        .withAttitudeRoll(2.0).withAttitudePitch(3.0).withAttitudeYaw(4.0)
        .withRotationRateX(5.0).withRotationRateY(6.0).withRotationRateZ(7.0)
        .withGravityX(8.0).withGravityY(9.0).withGravityZ(10.0)
        .withUserAccelerationX(11.0).withUserAccelerationY(12.0).withUserAccelerationZ(13.0)
        .withMagneticFieldX(14.0).withMagneticFieldY(15.0).withMagneticFieldZ(16.0)
        .withMagneticFieldCalibrationAccuracy(
            MagneticFieldCalibrationAccuracy.CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_HIGH)
        .build();
  }

  @Test
  void builderReplacesAndClearsValues() {
    // A later with-call replaces an earlier one, and passing null clears a field that was set
    // before.
    IosDeviceMotionJson reading = IosDeviceMotionJson.newBuilder()
        .withTime(1L).withTime(2L)
        .withGravityZ(-1.0).withGravityZ(null)
        .build();
    assertEquals(2L, reading.time);
    assertNull(reading.gravityZ);
    // A field that is never set stays null, including the enum.
    assertNull(IosDeviceMotionJson.newBuilder().build().magneticFieldCalibrationAccuracy);
  }

  @Test
  void copyHoldsEveryFieldAndLeavesTheOriginalAlone() {
    IosDeviceMotionJson original = full();
    // The copying builder must carry every field, or this equality fails.
    assertEquals(original, IosDeviceMotionJson.newBuilder(original).build());
    // Changing the copy to -16.0 must leave the original at 16.0, so the builder cannot share its
    // state with the reading it copied.
    IosDeviceMotionJson changed = IosDeviceMotionJson.newBuilder(original).withMagneticFieldZ(-16.0).build();
    assertEquals(-16.0, changed.magneticFieldZ);
    assertEquals(16.0, original.magneticFieldZ);
    assertNotEquals(original, changed);
  }

  @Test
  void writesSnakeCaseKeysInOrderAndLeavesOutNulls() throws Exception {
    assertEquals(FULL_JSON, mapper.writeValueAsString(full()));
    // With every field null, nothing is written, so an empty reading serializes to {}.
    assertEquals("{}", mapper.writeValueAsString(IosDeviceMotionJson.newBuilder().build()));
  }

  @Test
  void readsJsonBackAndMissingKeysAsNull() throws Exception {
    assertEquals(full(), mapper.readValue(FULL_JSON, IosDeviceMotionJson.class));
    // Keys that are absent read back as null, so this reading equals one built with only time set
    // to 7.
    IosDeviceMotionJson partial = mapper.readValue("{\"time\":7}", IosDeviceMotionJson.class);
    assertEquals(IosDeviceMotionJson.newBuilder().withTime(7L).build(), partial);
  }

  @Test
  void readingRefusesAnAccuracyThatIsNotTheWireString() {
    // Neither the short name nor the Java constant name is accepted; only the wire string, as in
    // FULL_JSON, is.
    for (String wrong : new String[] {"LOW", "CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_LOW"}) {
      JsonMappingException e = assertThrows(JsonMappingException.class, () -> mapper.readValue(
          "{\"magnetic_field_calibration_accuracy\":\"" + wrong + "\"}", IosDeviceMotionJson.class));
      // The error message must name the rejected value, so bad input can be traced.
      assertTrue(e.getMessage().contains(wrong), e.getMessage());
    }
  }

  @Test
  void equalsAndHashCodeCoverEveryFieldAndCompareDoublesExactly() {
    assertEquals(full().hashCode(), full().hashCode());
    // Clearing any single field, here the enum or the time, must break equality.
    assertNotEquals(full(), IosDeviceMotionJson.newBuilder(full()).withMagneticFieldCalibrationAccuracy(null).build());
    assertNotEquals(full(), IosDeviceMotionJson.newBuilder(full()).withTime(null).build());
    assertNotEquals(full(), null);

    // NaN equals NaN and 0.0 differs from -0.0, the same rule Double.equals uses, so hashing must
    // match that rule too.
    IosDeviceMotionJson nan = IosDeviceMotionJson.newBuilder().withAttitudeYaw(Double.NaN).build();
    IosDeviceMotionJson otherNan = IosDeviceMotionJson.newBuilder().withAttitudeYaw(Double.NaN).build();
    assertEquals(nan, otherNan);
    assertEquals(nan.hashCode(), otherNan.hashCode());

    IosDeviceMotionJson zero = IosDeviceMotionJson.newBuilder().withGravityX(0.0).build();
    IosDeviceMotionJson negativeZero = IosDeviceMotionJson.newBuilder().withGravityX(-0.0).build();
    assertNotEquals(zero, negativeZero);
  }

  @Test
  void toStringListsEveryFieldIncludingNulls() {
    String text = IosDeviceMotionJson.newBuilder().withTime(3L).build().toString();
    assertTrue(text.contains("time=3"), text);
    assertTrue(text.contains("magneticFieldCalibrationAccuracy=<null>"), text);
    assertTrue(full().toString().contains("magneticFieldZ=16.0"));
  }

  @Test
  void accuracyMapsToAndFromItsWireString() {
    // Each constant's toString is its wire string, and fromValue maps that string back to the same
    // constant.
    for (MagneticFieldCalibrationAccuracy accuracy : MagneticFieldCalibrationAccuracy.values()) {
      assertTrue(accuracy.toString().startsWith("CMMagneticFieldCalibrationAccuracy"));
      assertEquals(accuracy, MagneticFieldCalibrationAccuracy.fromValue(accuracy.toString()));
    }
    assertEquals("CMMagneticFieldCalibrationAccuracyUncalibrated",
        MagneticFieldCalibrationAccuracy.CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_UNCALIBRATED.toString());
    // An unknown string throws with that string as the message, and null throws with no message.
    assertEquals("LOW", assertThrows(IllegalArgumentException.class,
        () -> MagneticFieldCalibrationAccuracy.fromValue("LOW")).getMessage());
    assertNull(assertThrows(IllegalArgumentException.class,
        () -> MagneticFieldCalibrationAccuracy.fromValue(null)).getMessage());
  }

}
