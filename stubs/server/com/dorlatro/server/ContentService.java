// Replacement for the app's backend, for runs and tests on this machine: "mqProductService", "newsService"
// and "appIndexService", read from seed.json.
package com.dorlatro.server;

import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.service.IAppIndexService;
import com.dorlatro.api.service.IMqProductService;
import com.dorlatro.api.service.INewsService;
import com.dorlatro.api.type.AppStartPage;
import com.dorlatro.api.type.NewsCategory;
import com.dorlatro.api.type.NewsPage;
import com.dorlatro.api.type.Product;
import com.dorlatro.api.type.ProductPage;
import com.dorlatro.api.type.RequestHeader;

import java.time.LocalDate;

class ContentService implements IMqProductService.Iface, INewsService.Iface, IAppIndexService.Iface {

	private final Backend b;

	ContentService(Backend b) {
		this.b = b;
	}

	public ProductPage getIndexProductPage(RequestHeader h, int page) {
		return Backend.page(new ProductPage(), b.products, page);
	}

	public Product getProductDetail(RequestHeader h, String productId) throws ServiceException {
		return b.product(productId);
	}

	public NewsPage getNewsPage(RequestHeader h, NewsCategory category, int page) {
		return Backend.page(new NewsPage(), b.news.stream().filter(n -> n.getCategory() == category).toList(), page);
	}

	public AppStartPage findValidAppStartPage(RequestHeader h) throws ServiceException {
		String today = LocalDate.now().toString();
		return b.startPages.stream().filter(p -> p.getStartDate().compareTo(today) <= 0 && today.compareTo(p.getEndDate()) <= 0)
				.findFirst().orElseThrow(() -> Backend.fail("暂无启动页"));
	}
}
