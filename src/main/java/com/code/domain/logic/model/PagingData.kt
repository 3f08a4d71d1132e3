package com.code.domain.logic.model

/**
 * One page of a paged result: the paged list model the loaders accumulate (app.model.PagedList
 * is one).
 */
typealias PagingData<T> = app.model.Pageable<T>
