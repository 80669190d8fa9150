package app.media;

/**
 * Receives the text that a post request answered.
 */
public interface FormCallback {
    void onResponse(String htmlResponse);
}
