package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Marks the constructor that builds a model object from its values.
 */
@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ValueConstructor
