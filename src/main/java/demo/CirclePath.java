package demo;

import android.graphics.Path;

/**
 * One erase stroke. It keeps the path itself, not a copy, because EraserView goes on adding to the
 * path after the stroke is listed.
 */
public class CirclePath {
    private final Path path;

    public CirclePath(Path path) {
        this.path = path;
    }

    /**
     * Returns the live path; changing it changes the stored stroke.
     */
    public Path getPath() {
        return path;
    }
}
