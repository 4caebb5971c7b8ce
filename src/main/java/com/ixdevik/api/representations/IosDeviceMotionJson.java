/*
 * Immutable JSON representation of one motion sample: a time value, roll/pitch/yaw attitude, and
 * x/y/z rotation rate, gravity, user acceleration and magnetic field readings, plus a
 * calibration-accuracy enum. Jackson reads it through the private annotated constructor and writes
 * it from the public final fields. Application code creates instances through the nested Builder,
 * either starting empty or seeded from an existing instance to copy and change a few fields.
 * Equality and hashing cover all seventeen fields by value, and the enum converts to and from
 * fixed strings in both directions.
 */
package com.ixdevik.api.representations;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Any field left null, whether never set on the builder or absent from the input, is omitted from
 * the output instead of being written as null, so a partial sample stays partial after a round
 * trip. The property order fixes the key order in the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"time", "attitude_roll", "attitude_pitch", "attitude_yaw", "rotation_rate_x", "rotation_rate_y", "rotation_rate_z", "gravity_x", "gravity_y", "gravity_z", "user_acceleration_x", "user_acceleration_y", "user_acceleration_z", "magnetic_field_x", "magnetic_field_y", "magnetic_field_z", "magnetic_field_calibration_accuracy"})
public class IosDeviceMotionJson {

  // Every field is a boxed type so that null can mean "not present"; units and the time base are
  // not fixed here and come from whatever produced the data.
  @JsonProperty("time")
  public final Long time;

  @JsonProperty("attitude_roll")
  public final Double attitudeRoll;

  @JsonProperty("attitude_pitch")
  public final Double attitudePitch;

  @JsonProperty("attitude_yaw")
  public final Double attitudeYaw;

  @JsonProperty("rotation_rate_x")
  public final Double rotationRateX;

  @JsonProperty("rotation_rate_y")
  public final Double rotationRateY;

  @JsonProperty("rotation_rate_z")
  public final Double rotationRateZ;

  @JsonProperty("gravity_x")
  public final Double gravityX;

  @JsonProperty("gravity_y")
  public final Double gravityY;

  @JsonProperty("gravity_z")
  public final Double gravityZ;

  @JsonProperty("user_acceleration_x")
  public final Double userAccelerationX;

  @JsonProperty("user_acceleration_y")
  public final Double userAccelerationY;

  @JsonProperty("user_acceleration_z")
  public final Double userAccelerationZ;

  @JsonProperty("magnetic_field_x")
  public final Double magneticFieldX;

  @JsonProperty("magnetic_field_y")
  public final Double magneticFieldY;

  @JsonProperty("magnetic_field_z")
  public final Double magneticFieldZ;

  @JsonProperty("magnetic_field_calibration_accuracy")
  public final MagneticFieldCalibrationAccuracy magneticFieldCalibrationAccuracy;

  // Reads the builder's fields as they are when build() runs. Changing the builder afterwards does
  // not affect this instance, because boxed numbers and enum constants cannot be changed.
  private IosDeviceMotionJson(Builder builder) {
    this.time = builder.time;
    this.attitudeRoll = builder.attitudeRoll;
    this.attitudePitch = builder.attitudePitch;
    this.attitudeYaw = builder.attitudeYaw;
    this.rotationRateX = builder.rotationRateX;
    this.rotationRateY = builder.rotationRateY;
    this.rotationRateZ = builder.rotationRateZ;
    this.gravityX = builder.gravityX;
    this.gravityY = builder.gravityY;
    this.gravityZ = builder.gravityZ;
    this.userAccelerationX = builder.userAccelerationX;
    this.userAccelerationY = builder.userAccelerationY;
    this.userAccelerationZ = builder.userAccelerationZ;
    this.magneticFieldX = builder.magneticFieldX;
    this.magneticFieldY = builder.magneticFieldY;
    this.magneticFieldZ = builder.magneticFieldZ;
    this.magneticFieldCalibrationAccuracy = builder.magneticFieldCalibrationAccuracy;
  }

  // Deserialization goes through this constructor. A key missing from the JSON arrives as null,
  // and nothing is validated, so any combination of null fields is accepted.
  @JsonCreator
  private IosDeviceMotionJson(
      @JsonProperty("time") Long time,
      @JsonProperty("attitude_roll") Double attitudeRoll,
      @JsonProperty("attitude_pitch") Double attitudePitch,
      @JsonProperty("attitude_yaw") Double attitudeYaw,
      @JsonProperty("rotation_rate_x") Double rotationRateX,
      @JsonProperty("rotation_rate_y") Double rotationRateY,
      @JsonProperty("rotation_rate_z") Double rotationRateZ,
      @JsonProperty("gravity_x") Double gravityX,
      @JsonProperty("gravity_y") Double gravityY,
      @JsonProperty("gravity_z") Double gravityZ,
      @JsonProperty("user_acceleration_x") Double userAccelerationX,
      @JsonProperty("user_acceleration_y") Double userAccelerationY,
      @JsonProperty("user_acceleration_z") Double userAccelerationZ,
      @JsonProperty("magnetic_field_x") Double magneticFieldX,
      @JsonProperty("magnetic_field_y") Double magneticFieldY,
      @JsonProperty("magnetic_field_z") Double magneticFieldZ,
      @JsonProperty("magnetic_field_calibration_accuracy") MagneticFieldCalibrationAccuracy magneticFieldCalibrationAccuracy) {

    this.time = time;
    this.attitudeRoll = attitudeRoll;
    this.attitudePitch = attitudePitch;
    this.attitudeYaw = attitudeYaw;
    this.rotationRateX = rotationRateX;
    this.rotationRateY = rotationRateY;
    this.rotationRateZ = rotationRateZ;
    this.gravityX = gravityX;
    this.gravityY = gravityY;
    this.gravityZ = gravityZ;
    this.userAccelerationX = userAccelerationX;
    this.userAccelerationY = userAccelerationY;
    this.userAccelerationZ = userAccelerationZ;
    this.magneticFieldX = magneticFieldX;
    this.magneticFieldY = magneticFieldY;
    this.magneticFieldZ = magneticFieldZ;
    this.magneticFieldCalibrationAccuracy = magneticFieldCalibrationAccuracy;
  }

  // Every field starts as null, so calling build() at once gives a sample that serializes to an
  // empty object.
  public static Builder newBuilder() {
    return new Builder();
  }

  // Copies all seventeen fields so the caller can override a few and build a modified copy, for
  // example copying a sample and changing only withTime. Passing null throws NullPointerException
  // at the first field read.
  public static Builder newBuilder(IosDeviceMotionJson from) {
    Builder builder = new Builder();
    builder.withTime(from.time);
    builder.withAttitudeRoll(from.attitudeRoll);
    builder.withAttitudePitch(from.attitudePitch);
    builder.withAttitudeYaw(from.attitudeYaw);
    builder.withRotationRateX(from.rotationRateX);
    builder.withRotationRateY(from.rotationRateY);
    builder.withRotationRateZ(from.rotationRateZ);
    builder.withGravityX(from.gravityX);
    builder.withGravityY(from.gravityY);
    builder.withGravityZ(from.gravityZ);
    builder.withUserAccelerationX(from.userAccelerationX);
    builder.withUserAccelerationY(from.userAccelerationY);
    builder.withUserAccelerationZ(from.userAccelerationZ);
    builder.withMagneticFieldX(from.magneticFieldX);
    builder.withMagneticFieldY(from.magneticFieldY);
    builder.withMagneticFieldZ(from.magneticFieldZ);
    builder.withMagneticFieldCalibrationAccuracy(from.magneticFieldCalibrationAccuracy);
    return builder;
  }

  // Mutable and unsynchronized. Each with-method overwrites one field and returns the same builder
  // for chaining. build() can be called repeatedly, and each call gives a new instance holding the
  // values set at that moment.
  public static final class Builder {

    private Long time;
    private Double attitudeRoll;
    private Double attitudePitch;
    private Double attitudeYaw;
    private Double rotationRateX;
    private Double rotationRateY;
    private Double rotationRateZ;
    private Double gravityX;
    private Double gravityY;
    private Double gravityZ;
    private Double userAccelerationX;
    private Double userAccelerationY;
    private Double userAccelerationZ;
    private Double magneticFieldX;
    private Double magneticFieldY;
    private Double magneticFieldZ;
    private MagneticFieldCalibrationAccuracy magneticFieldCalibrationAccuracy;

    /**
     * The private constructor makes newBuilder the only way to obtain a builder.
     */
    private Builder() {
    }

    public IosDeviceMotionJson build() {
      return new IosDeviceMotionJson(this);
    }

    /**
     * Passing null clears a value that was set earlier, including one copied by newBuilder(from).
     */
    @JsonProperty("time")
    public Builder withTime(Long time) {
      this.time = time;
      return this;
    }

    @JsonProperty("attitude_roll")
    public Builder withAttitudeRoll(Double attitudeRoll) {
      this.attitudeRoll = attitudeRoll;
      return this;
    }

    @JsonProperty("attitude_pitch")
    public Builder withAttitudePitch(Double attitudePitch) {
      this.attitudePitch = attitudePitch;
      return this;
    }

    @JsonProperty("attitude_yaw")
    public Builder withAttitudeYaw(Double attitudeYaw) {
      this.attitudeYaw = attitudeYaw;
      return this;
    }

    @JsonProperty("rotation_rate_x")
    public Builder withRotationRateX(Double rotationRateX) {
      this.rotationRateX = rotationRateX;
      return this;
    }

    @JsonProperty("rotation_rate_y")
    public Builder withRotationRateY(Double rotationRateY) {
      this.rotationRateY = rotationRateY;
      return this;
    }

    @JsonProperty("rotation_rate_z")
    public Builder withRotationRateZ(Double rotationRateZ) {
      this.rotationRateZ = rotationRateZ;
      return this;
    }

    @JsonProperty("gravity_x")
    public Builder withGravityX(Double gravityX) {
      this.gravityX = gravityX;
      return this;
    }

    @JsonProperty("gravity_y")
    public Builder withGravityY(Double gravityY) {
      this.gravityY = gravityY;
      return this;
    }

    @JsonProperty("gravity_z")
    public Builder withGravityZ(Double gravityZ) {
      this.gravityZ = gravityZ;
      return this;
    }

    @JsonProperty("user_acceleration_x")
    public Builder withUserAccelerationX(Double userAccelerationX) {
      this.userAccelerationX = userAccelerationX;
      return this;
    }

    @JsonProperty("user_acceleration_y")
    public Builder withUserAccelerationY(Double userAccelerationY) {
      this.userAccelerationY = userAccelerationY;
      return this;
    }

    @JsonProperty("user_acceleration_z")
    public Builder withUserAccelerationZ(Double userAccelerationZ) {
      this.userAccelerationZ = userAccelerationZ;
      return this;
    }

    @JsonProperty("magnetic_field_x")
    public Builder withMagneticFieldX(Double magneticFieldX) {
      this.magneticFieldX = magneticFieldX;
      return this;
    }

    @JsonProperty("magnetic_field_y")
    public Builder withMagneticFieldY(Double magneticFieldY) {
      this.magneticFieldY = magneticFieldY;
      return this;
    }

    @JsonProperty("magnetic_field_z")
    public Builder withMagneticFieldZ(Double magneticFieldZ) {
      this.magneticFieldZ = magneticFieldZ;
      return this;
    }

    /**
     * Takes an enum constant, not its string form; use fromValue to convert a string first.
     */
    @JsonProperty("magnetic_field_calibration_accuracy")
    public Builder withMagneticFieldCalibrationAccuracy(MagneticFieldCalibrationAccuracy magneticFieldCalibrationAccuracy) {
      this.magneticFieldCalibrationAccuracy = magneticFieldCalibrationAccuracy;
      return this;
    }

  }

  @Override
  public String toString() {
    // Builds the text by reflecting over the fields, so a new field appears without editing this
    // method. The accuracy enum shows as its string value, because its toString is overridden.
    return ToStringBuilder.reflectionToString(this);
  }

  @Override
  public int hashCode() {
    // Appends the same fields in the same order as equals, so equal instances get equal hash
    // codes. Any field added to the class must be appended here and in equals together, or that
    // rule breaks.
    return new HashCodeBuilder()
        .append(time)
        .append(attitudeRoll)
        .append(attitudePitch)
        .append(attitudeYaw)
        .append(rotationRateX)
        .append(rotationRateY)
        .append(rotationRateZ)
        .append(gravityX)
        .append(gravityY)
        .append(gravityZ)
        .append(userAccelerationX)
        .append(userAccelerationY)
        .append(userAccelerationZ)
        .append(magneticFieldX)
        .append(magneticFieldY)
        .append(magneticFieldZ)
        .append(magneticFieldCalibrationAccuracy)
        .toHashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Same-reference shortcut: skips the seventeen field comparisons when an instance is compared
    // with itself.
    if (other == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false without throwing.
    if (!(other instanceof IosDeviceMotionJson)) {
      return false;
    }
    IosDeviceMotionJson rhs = ((IosDeviceMotionJson) other);
    // Each boxed value is compared with its own equals, so two nulls match but null never matches
    // a value. Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0, so samples
    // with gravityX 0.0 and -0.0 compare unequal.
    return new EqualsBuilder()
        .append(time, rhs.time)
        .append(attitudeRoll, rhs.attitudeRoll)
        .append(attitudePitch, rhs.attitudePitch)
        .append(attitudeYaw, rhs.attitudeYaw)
        .append(rotationRateX, rhs.rotationRateX)
        .append(rotationRateY, rhs.rotationRateY)
        .append(rotationRateZ, rhs.rotationRateZ)
        .append(gravityX, rhs.gravityX)
        .append(gravityY, rhs.gravityY)
        .append(gravityZ, rhs.gravityZ)
        .append(userAccelerationX, rhs.userAccelerationX)
        .append(userAccelerationY, rhs.userAccelerationY)
        .append(userAccelerationZ, rhs.userAccelerationZ)
        .append(magneticFieldX, rhs.magneticFieldX)
        .append(magneticFieldY, rhs.magneticFieldY)
        .append(magneticFieldZ, rhs.magneticFieldZ)
        .append(magneticFieldCalibrationAccuracy, rhs.magneticFieldCalibrationAccuracy)
        .isEquals();
  }

  // Each constant holds the exact string used in JSON. Serialization and lookup both use that
  // string, not the Java constant name.
  public enum MagneticFieldCalibrationAccuracy {
    CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_UNCALIBRATED("CMMagneticFieldCalibrationAccuracyUncalibrated"),
    CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_LOW("CMMagneticFieldCalibrationAccuracyLow"),
    CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_MEDIUM("CMMagneticFieldCalibrationAccuracyMedium"),
    CM_MAGNETIC_FIELD_CALIBRATION_ACCURACY_HIGH("CMMagneticFieldCalibrationAccuracyHigh");

    private final String value;
    /**
     * Reverse lookup from JSON string to constant. The static block runs after all constants
     * exist, so values() returns all four and each string maps to exactly one constant.
     */
    private static Map<String, MagneticFieldCalibrationAccuracy> constants = new HashMap<>();

    static {
      for (MagneticFieldCalibrationAccuracy c : values()) {
        constants.put(c.value, c);
      }
    }

    MagneticFieldCalibrationAccuracy(String value) {
      this.value = value;
    }

    /**
     * Makes Jackson write the stored string, so the HIGH constant serializes as
     * "CMMagneticFieldCalibrationAccuracyHigh". The same string comes back from toString.
     */
    @Override
    @JsonValue
    public String toString() {
      return this.value;
    }

    /**
     * Exact, case-sensitive match against the four stored strings. Any other string, including a
     * constant's Java name or null, misses the map and throws IllegalArgumentException with the
     * offending value as its message, which makes deserialization of the whole sample fail.
     */
    @JsonCreator
    public static MagneticFieldCalibrationAccuracy fromValue(String value) {
      MagneticFieldCalibrationAccuracy constant = constants.get(value);

      if (constant == null) {
        throw new IllegalArgumentException(value);
      }
      else {
        return constant;
      }
    }

  }

}
