/*
 * Three rotation inertia levels; GLPhotoView keeps one, starting at INERTIA_0.
 */
package com.tools.theta;

/*
 * Rotation inertia
 */
public enum RotateInertia
{
    INERTIA_0,
    INERTIA_50,
    INERTIA_100
}
