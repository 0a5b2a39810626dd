package com.nornerix.nordarel.base;

/**
 * Marks the model of an MVP screen.
 */
public interface BaseModel {
}
