/*
 * Any two EmptyConfig instances compare equal, because equals checks only the class.
 */
package app.player.config;

public final class EmptyConfig {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

}
