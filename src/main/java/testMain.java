/**
 * Prints 175, parsed from a string and boxed as a Long, to standard output.
 */
public class testMain {
    public static void main( String[] args ) {
        System.out.println(new Long(Long.parseLong("175"))
        );

    }
}
