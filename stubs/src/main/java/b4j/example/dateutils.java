// Stand-in for the date utility library module (only its type is used).
package b4j.example;

public class dateutils {
}
