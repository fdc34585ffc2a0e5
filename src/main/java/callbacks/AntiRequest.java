/*
 * Declares an empty public class with no fields or methods.
 */
package callbacks;

public class AntiRequest {
}
