package callback;

public interface LaunchCallback {
}
