/*
 * Abstract subclass of BaseModel that declares no members of its own.
 */
package app.base;

public abstract class BaseItem extends BaseModel {
}
