/*
 * Holds one course's fields as strings; Coarses fills it from the JSON rows and CoarsesAdapter
 * reads it when binding. Price is kept as text, exactly as stored.
 */
package obribex.leadershipclinic;

public class CoarsesResponse {

    /**
     * lessons is not set by the constructor and stays null until setLessons is called.
     */
    String CoarseID, CoarseName, CoarsePrice, CoarseDescription, imgUrl,lessons;

    public String getCoarseID() {
        return CoarseID;
    }

    public void setCoarseID(String coarseID) {
        CoarseID = coarseID;
    }

    public String getCoarseName() {
        return CoarseName;
    }

    public void setCoarseName(String coarseName) {
        CoarseName = coarseName;
    }

    public String getCoarsePrice() {
        return CoarsePrice;
    }

    public void setCoarsePrice(String coarsePrice) {
        CoarsePrice = coarsePrice;
    }

    public String getCoarseDescription() {
        return CoarseDescription;
    }

    public void setCoarseDescription(String coarseDescription) {
        CoarseDescription = coarseDescription;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLessons() {
        return lessons;
    }

    public void setLessons(String lessons) {
        this.lessons = lessons;
    }

    /**
     * The parameter order matches the call in Coarses: ID, name, price, description, image URL.
     */
    public CoarsesResponse(String coarseID, String coarseName, String coarsePrice, String coarseDescription, String imgUrl) {
        CoarseID = coarseID;
        CoarseName = coarseName;
        CoarsePrice = coarsePrice;
        CoarseDescription = coarseDescription;
        this.imgUrl = imgUrl;
    }

}
