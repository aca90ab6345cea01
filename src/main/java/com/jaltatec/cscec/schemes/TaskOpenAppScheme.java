package com.jaltatec.cscec.schemes;

/** "openApp": brings up the app's home screen, as TaskDetailScheme does. */
public class TaskOpenAppScheme extends TaskDetailScheme {
}
