/*
 * Creates one ApiRepository eagerly at class initialization, for shared use.
 */
package camera.activate.api;

public abstract class ApiRepositoryHolder {
    public static final ApiRepository repository;

    static {
        repository = new ApiRepository();
    }
}
