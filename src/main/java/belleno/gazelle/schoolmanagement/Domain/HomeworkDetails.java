package belleno.gazelle.schoolmanagement.Domain;

public class HomeworkDetails {
    private String uid;
    private String description;
    private String homeworkBase64;
    private String createdOn;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomeworkBase64() {
        return homeworkBase64;
    }

    public void setHomeworkBase64(String homeworkBase64) {
        this.homeworkBase64 = homeworkBase64;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
