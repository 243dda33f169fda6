/*
 * Stand-in for Google Play services' OnCompleteListener, under the shrunk names that the program
 * uses.
 */
package b.a.b.b.h;

public interface c_2<T> {
    void a(h<T> task);
}
