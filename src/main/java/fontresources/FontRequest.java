package fontresources;

public final class FontRequest {

    public static final class FontFamilyEntry {
        public final FontFileEntry[] entries;

        public FontFamilyEntry(FontFileEntry[] entries) {
            this.entries = entries;
        }
    }

    public static final class FontFileEntry {
        public final int resourceId;
        public final int weight;
        public final boolean italic;
        public final int ttcIndex;
        public final String variationSettings;

        public FontFileEntry(int resourceId, int weight, boolean italic, int ttcIndex, String variationSettings) {
            this.resourceId = resourceId;
            this.weight = weight;
            this.italic = italic;
            this.ttcIndex = ttcIndex;
            this.variationSettings = variationSettings;
        }
    }
}
