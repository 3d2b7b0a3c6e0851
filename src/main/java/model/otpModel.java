package model;

/**
 * Response row of user/otpagent.
 */
public class otpModel {
}
