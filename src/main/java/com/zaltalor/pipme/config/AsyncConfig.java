/*
 * Enables Spring's @Async handling and provides a thread pool bean that @Async methods can select
 * by the name asyncTaskExecutor.
 */
package com.zaltalor.pipme.config;

import java.util.concurrent.Executor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * @title: AsyncConfig
 * @description: 异步任务线程池
 */
@Configuration
@EnableAsync
public class AsyncConfig {

    @Bean("asyncTaskExecutor")
    public Executor asyncTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // With the default unbounded queue, extra tasks wait in the queue and the pool does not
        // grow past these eight threads.
        executor.setCorePoolSize(8);
        executor.setThreadNamePrefix("async-task-");
        executor.initialize();
        return executor;
    }
}
