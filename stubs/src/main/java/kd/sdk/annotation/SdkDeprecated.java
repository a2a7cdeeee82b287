// Stand-in for the ERP platform: marks members that the platform's SDK deprecates.
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
