/*
 * Holds the referrer string for the whole process; it starts empty and is created on first use.
 */
package app.referrer;

public final class ReferrerStore {
    public String referrer = "";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ReferrerStore instance;

    public static ReferrerStore getInstance(){
        if(instance == null){
            synchronized (ReferrerStore.class){
                if(instance == null){
                    instance = new ReferrerStore();
                }
            }
        }
        return instance;
    }
}
