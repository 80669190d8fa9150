package app.download;

/**
 * Outcome of a failed attempt: the file path, the server's error text and the reported length.
 */
public class DownloadResult{

    public String path, error;
	public long contentLength;
 
}
