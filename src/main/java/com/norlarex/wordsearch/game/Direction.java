/*
 * Eight compass directions used for word placement and drag selection, each carrying a clockwise
 * drawing rotation in degrees. fromAngle turns a counterclockwise angle in radians, where north is
 * positive, into one of the directions. The is* predicates let grid code step through rows and
 * columns: a diagonal answers true to one north/south test and to one east/west test.
 */
package com.norlarex.wordsearch.game;

import java.io.Serializable;

public enum Direction implements Serializable {
    EAST(0.0f),
    NORTH_EAST(315.0f),
    NORTH(270.0f),
    NORTH_WEST(225.0f),
    WEST(180.0f),
    SOUTH_WEST(135.0f),
    SOUTH(90.0f),
    SOUTH_EAST(45.0f);

    // Rotation in degrees used when drawing
    private float angle;

    private Direction(float angle) {
        this.angle = angle;
    }

    // Maps an angle in radians to the nearest of the eight directions.
    public static Direction fromAngle(float angle) {
        // The cardinal ranges include their bounds and the diagonal ones exclude them. Anything
        // left unmatched falls through to SOUTH_EAST, including NaN and negative angles between
        // south and east. For example, 0.5 gives NORTH_EAST and -0.5 gives SOUTH_EAST.
        if(angle <= 0.3926990032196045 && angle >= -0.3926990032196045) {
            return EAST;
        }
        else if(angle > 0.3926990032196045 && angle < 1.1780970096588135) {
            return NORTH_EAST;
        }
        else if(angle >= 1.1780970096588135 && angle <= 1.9634950160980225) {
            return NORTH;
        }
        else if(angle > 1.9634950160980225 && angle < 2.7488930225372314) {
            return NORTH_WEST;
        }
        else if(angle >= 2.7488930225372314 || angle <= -2.7488930225372314) {
            return WEST;
        }
        else if(angle < -1.9634950160980225 && angle > -2.7488930225372314) {
            return SOUTH_WEST;
        }
        else if(angle <= -1.1780970096588135 && angle >= -1.9634950160980225) {
            return SOUTH;
        }

        return SOUTH_EAST;
    }

    public boolean isDiagonal() {
        return this == NORTH_EAST || this == SOUTH_EAST || this == NORTH_WEST || this == SOUTH_WEST;
    }

    public boolean isWest() {
        return this == WEST || this == NORTH_WEST || this == SOUTH_WEST;
    }

    public boolean isNorth() {
        return this == NORTH || this == NORTH_WEST || this == NORTH_EAST;
    }

    public boolean isSouth() {
        return this == SOUTH || this == SOUTH_WEST || this == SOUTH_EAST;
    }

    public boolean isEast() {
        return this == EAST || this == NORTH_EAST || this == SOUTH_EAST;
    }

    public float getAngle() {
        return angle;
    }

}
