package launcher;

public interface ReferrerListener {
}
