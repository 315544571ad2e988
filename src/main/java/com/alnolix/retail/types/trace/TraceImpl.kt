/*
 * Holds process-wide trace settings and sends filtered messages to one optional tracer. trace
 * drops a message when no tracer is set, when its level is below enabledLevel, or when its
 * category bit is off in enabledCategories. Any message that passes gets a prefix with the
 * caller's class, method and line, read from the current thread's stack.
 */
package com.alnolix.retail.types.trace

internal object TraceImpl {

    private const val DEFAULT_NAMESPACE = "com.alnolix.retail."

    var tracer: ITracer? = null

    var enabledCategories: Int = TraceCategory.EVERYTHING
    var enabledLevel = TraceLevel.Error.value

    fun setMaxFileSizeKb(value: Int) = tracer?.setMaxFileSizeKb(value)

    @Throws(InterruptedException::class)
    fun setImmediateWrites(value: Boolean) = tracer?.setImmediateWrites(value)

    fun trace(
        category: TraceCategory,
        level: TraceLevel,
        userTag: String?,
        contents: () -> String,
        exception: Throwable?
    ) {
        if(tracer == null) return
        // Levels rank from Verbose 0 to Assert 5. With the default Error (4), a Warning (3) is
        // dropped, while Error and Assert pass.
        if (level.value < enabledLevel) return
        if(0 == category.bitmask and enabledCategories) return
        // contents is invoked only here, after every filter passes, so costly message text is
        // never built for dropped traces.
        tracer?.trace(level, getLinePrefix(userTag), contents(), exception)
    }

    private fun getLinePrefix(userTag: String?): String {
        var methodCallerLine = userTag ?: ""
        val tag = userTag ?: ""

        val stElements = Thread.currentThread().stackTrace
        if (null != stElements && stElements.size > 5) {
            // 0: dalvik.system.VMStack.getThreadStackTrace(Native Method)
            // 1: java.lang.Thread.getStackTrace(Thread.java:...)
            // 2: com.alnolix.retail. ... <className> ...
            // 3: com.alnolix.retail. ... <methodName> ...
            // 4: com.alnolix.retail. ...
            // 5: target
            // 6-...: callers

            var index = 5

            // Kotlin routes calls that omit default arguments through a synthetic method whose
            // name ends in $default. That adds one frame, so the real caller sits one index
            // deeper.
            if (stElements[index].methodName.endsWith("\$default")) {
                index += 1
            }

            // drop(20) strips the 20-character namespace prefix. For example,
            // com.alnolix.retail.types.Foo becomes types.Foo.
            val className  = if (stElements[index].className.startsWith(DEFAULT_NAMESPACE)) stElements[index].className.drop(20) else stElements[index].className
            val methodName = stElements[index].methodName
            val lineNumber = stElements[index].lineNumber
            methodCallerLine = if (tag.isEmpty()) "[$className:$methodName $lineNumber]" else "$tag [$className:$methodName $lineNumber]"
        }
        return methodCallerLine
    }
}
