package navigation;

public interface LaunchTarget {
}
