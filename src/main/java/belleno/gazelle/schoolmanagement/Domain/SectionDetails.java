/*
 * Holds one section row as strings: its id, the class_name it belongs to, its sec_name, and
 * separate username and password pairs for the teacher login and the student login.
 * DeleteSectionActivity reads the same six display values under its own extra keys (teah_username,
 * stu_username and so on), not under these field names. Code that passes a row on must therefore
 * map each field to its key explicitly.
 */
package belleno.gazelle.schoolmanagement.Domain;

public class SectionDetails {
    private String id;
    private String class_name;
    private String sec_name;
    private String teach_username;
    private String teach_password;
    private String stud_username;
    private String stud_password;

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

    public String getSec_name() {
        return sec_name;
    }

    public void setSec_name(String sec_name) {
        this.sec_name = sec_name;
    }

    public String getTeach_username() {
        return teach_username;
    }

    public void setTeach_username(String teach_username) {
        this.teach_username = teach_username;
    }

    public String getTeach_password() {
        return teach_password;
    }

    public void setTeach_password(String teach_password) {
        this.teach_password = teach_password;
    }

    public String getStud_username() {
        return stud_username;
    }

    public void setStud_username(String stud_username) {
        this.stud_username = stud_username;
    }

    public String getStud_password() {
        return stud_password;
    }

    public void setStud_password(String stud_password) {
        this.stud_password = stud_password;
    }
}
