/*
 * Declares an empty public class with no fields or methods.
 */
package shape;

public class Triange {
}
