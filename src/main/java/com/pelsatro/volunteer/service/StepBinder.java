/*
 * Binder subclass with no members of its own.
 */
package com.pelsatro.volunteer.service;

import android.os.Binder;

class StepBinder extends Binder {
}
