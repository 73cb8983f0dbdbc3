/*
 * Stand-in for Aria's download annotations (com.arialyy.annotations), in the older API the app imports.
 * Markers only: the app's sources already hold the listener proxy that an annotation processor would make.
 */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

public @interface Download {
    @Target(ElementType.METHOD) @interface onPre {
    }

    @Target(ElementType.METHOD) @interface onTaskStart {
    }

    @Target(ElementType.METHOD) @interface onTaskResume {
    }

    @Target(ElementType.METHOD) @interface onTaskStop {
    }

    @Target(ElementType.METHOD) @interface onTaskCancel {
    }

    @Target(ElementType.METHOD) @interface onTaskFail {
    }

    @Target(ElementType.METHOD) @interface onTaskComplete {
    }

    @Target(ElementType.METHOD) @interface onTaskRunning {
    }
}
