/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.sysavan.atl.atland.model;

public class TeacherWeal {
}
