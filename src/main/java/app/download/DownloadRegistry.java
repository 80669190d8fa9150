/*
 * Holds a thread-safe map of download requests keyed by integer id, plus an atomic counter for new
 * ids; the instance initializer creates both.
 */
package app.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRegistry{    
    public static DownloadRegistry instance;
    public final Map<Integer, DownloadRequest> tasks;
    public final AtomicInteger idGenerator;        
    
    {
        tasks = new ConcurrentHashMap<>();
        idGenerator = new AtomicInteger();
    } 
    
}
