/*
 * Stand-in for Aria's entity base (com.arialyy.aria.core.inf.AbsNormalEntity), in the older API the app
 * imports; the served 3.8.16 lacks it. The download record extends it.
 */
package com.arialyy.aria.core.inf;

public abstract class AbsNormalEntity {
}
