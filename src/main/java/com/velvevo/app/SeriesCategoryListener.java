package com.velvevo.app;

/**
 * Empty interface that adds no methods to implementing classes.
 */
public interface SeriesCategoryListener {
}
