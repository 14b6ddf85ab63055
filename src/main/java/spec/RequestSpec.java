/*
 * Declares a public RequestSpec class with no fields or methods.
 */
package spec;

public class RequestSpec {
}
