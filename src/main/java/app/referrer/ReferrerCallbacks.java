package app.referrer;

public interface ReferrerCallbacks {
}
