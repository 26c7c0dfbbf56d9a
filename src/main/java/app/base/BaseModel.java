package app.base;

/**
 * Common supertype of the app's models.
 */
public abstract class BaseModel {
}
