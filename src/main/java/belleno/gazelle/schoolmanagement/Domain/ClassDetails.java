/*
 * Holds one class row that ViewClassesActivity parses from the fetchclassdata reply: the id and
 * the class_name, both kept as strings.
 */
package belleno.gazelle.schoolmanagement.Domain;

public class ClassDetails {
    private String id;
    private String class_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
