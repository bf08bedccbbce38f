/*
 * Holds two public static mutable strings, the backend URL and a header id.
 */
package belleno.gazelle.schoolmanagement.Utility;

public class ApplicationProperties {
    public static String url = "https://backend.example/shw/an_api.php";
    public static String header_id = "YOUR_HEADER_ID";


}
