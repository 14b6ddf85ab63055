/*
 * Declares a public Response class with no fields or methods.
 */
package result;

public class Response {
}
