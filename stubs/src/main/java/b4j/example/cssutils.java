// Stand-in for the CSS utility library module (only its type is used).
package b4j.example;

public class cssutils {
}
