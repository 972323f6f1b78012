// Stand-in for Play services' Task: the result of an asynchronous call such as face detection.
package com.google.android.gms.tasks;

public abstract class Task {
}
