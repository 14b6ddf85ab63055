package com.common.module.model;

/**
 * One ad of a category. Only its presence is checked.
 */
public class AdsOfThisCategory {
}
