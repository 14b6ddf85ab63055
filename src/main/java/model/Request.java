/*
 * A model class that has no fields or methods.
 */
package model;

public class Request {
}
