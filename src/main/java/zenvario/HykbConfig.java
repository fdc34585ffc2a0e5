/*
 * Immutable game id and orientation for HykbSdk.start, built through HykbConfigBuilder; builder
 * fields that are never set stay null and 0.
 */
package zenvario;

public final class HykbConfig {
    public final String gameId;
    public final int orientation;

    private HykbConfig(String gameId, int orientation) {
        this.gameId = gameId;
        this.orientation = orientation;
    }

    public static final class HykbConfigBuilder {
        private String gameId;
        private int orientation;

        public HykbConfigBuilder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public HykbConfigBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public HykbConfig build() {
            // Takes the builder's current values, so later builder calls do not change this
            // config.
            return new HykbConfig(gameId, orientation);
        }
    }
}
