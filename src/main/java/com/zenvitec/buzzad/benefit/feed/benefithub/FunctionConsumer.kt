package com.zenvitec.buzzad.benefit.feed.benefithub

import io.reactivex.functions.Consumer

/**
 * 함수를 입력으로 받아 RxJava Consumer로 래핑하는 함수형 어댑터
 */
internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Lets a Kotlin lambda be passed wherever RxJava expects a Consumer.
     */
    override fun accept(t: T) = function(t)
}
