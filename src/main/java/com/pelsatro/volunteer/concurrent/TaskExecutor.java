/*
 * Offers one process-wide cached thread pool, created eagerly with the class, for fire-and-forget
 * tasks or tasks whose Future is wanted.
 */
package com.pelsatro.volunteer.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 全局共享的后台线程池
 */
public class TaskExecutor {

	private static final TaskExecutor instance = new TaskExecutor();
	/**
	 * A cached pool starts new threads on demand and reuses idle ones, so tasks never wait in a
	 * queue.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public Future<?> submit(Runnable task) {
		// Unlike execute, exceptions from the task are kept in the returned Future instead of
		// reaching the thread.
		return executor.submit(task);
	}
}
