/*
 * Holds one school row as strings: the id, the school_name, and the username and password of the
 * school's admin login. UpdateSchoolActivity posts new values for these under the same names
 * school_name, username and password.
 */
package belleno.gazelle.schoolmanagement.Domain;

public class SchoolInfo {
    private String id;
    private String school_name;
    private String username;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
