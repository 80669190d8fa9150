/*
 * Plain holder for the context, URL, target directory and file name that DownloadRequest copies;
 * the constructor takes directory before file name.
 */
package app.download;

import android.content.Context;

public class DownloadConfig{
	public String url, fileName, directory;
	public Context context;
		
	public DownloadConfig(Context context, String url, String directory, String fileName) {
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
		this.context = context;
		   
	}
   
	
}
