/*
 * Holds one homework entry as strings: its id, description text, image location and creation time.
 * The id has a setter but no getter, while the other three fields each have both.
 */
package belleno.gazelle.schoolmanagement.Domain;

public class HomeworkDetails {
    private String homeworkId;
    private String description;
    private String imageUrl;
    private String createdOn;

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
